/*
 * Handles a tap on an emoticon grid cell. It edits the input text as a plain string, then rebuilds
 * the whole field as a SpannableStringBuilder in which each bracketed token found in emoticonMap
 * is drawn as an image, and finally restores the cursor. The cell at position 11 on any page, or
 * the item whose index equals the map size minus one, acts as delete; every other cell inserts its
 * label.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.module.dto.Option;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmileItemClickListener implements AdapterView.OnItemClickListener {

    final ChatInputPanel chatPanel;

    SmileItemClickListener(ChatInputPanel panel) {
        chatPanel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Page and cell give the list index: cell 4 on page 2 is 2*12+4 = 28.
        int index = chatPanel.smilePager.getCurrentItem() * 12 + position;
        String inputsString = chatPanel.chatInput.getEditableText().toString();
        int cursorPosition = chatPanel.chatInput.getSelectionEnd();

        String preString = null;

        String sufString = null;
        int newCursorPosition = -1;

        // Delete removes one whole bracketed token when the text before the cursor ends in "]" and
        // contains a "[", and otherwise removes one character. With the cursor at 0 or below, the
        // method returns without changes.
        if (position == 11 || index == chatPanel.emoticonMap.size() - 1) {
            if (cursorPosition <= 0) {
                return;
            }

            preString = inputsString.substring(0, cursorPosition);
            sufString = inputsString.substring(cursorPosition);
            // Example: for the text "hi[ab]x" with the cursor at 6, preString is "hi[ab]" and
            // lastIndexOf("[") is 2, so the result is "hix" with the cursor at 2.
            if (preString.endsWith("]") && preString.lastIndexOf("[") >= 0) {
                newCursorPosition = preString.lastIndexOf("[");
                preString = preString.substring(0, preString.lastIndexOf("["));
            } else {
                newCursorPosition = cursorPosition - 1;
                preString = preString.substring(0, cursorPosition - 1);
            }
            inputsString = preString + sufString;
        } else {
            Option emo = (Option) chatPanel.emoticonList.get(index);

            String emoText = emo.getLabel();

            // With the cursor past 0, the label is spliced in at the cursor only while the field
            // has focus; otherwise it is appended, and the cursor is later put at the end.
            if (cursorPosition > 0) {
                if (chatPanel.chatInput.isFocused()) {
                    preString = inputsString.substring(0, cursorPosition);
                    sufString = inputsString.substring(cursorPosition);

                    inputsString = preString + emoText + sufString;
                } else {
                    inputsString = inputsString + emoText;
                }
                newCursorPosition = cursorPosition + emoText.length();

            } else {
                // A cursor at 0, or -1 when there is no selection, puts the label in front of the
                // existing text.
                inputsString = emoText + inputsString;
                newCursorPosition = emoText.length();
            }
        }

        // 将表情和文字转化成图片文字显示
        SpannableStringBuilder ssb = new SpannableStringBuilder(inputsString);
        // The non-greedy match pairs each "[" with the nearest "]", so "[a][b]" yields two tokens;
        // tokens missing from the map stay as plain text.
        Pattern pattern = Pattern.compile("(\\[.*?\\])");
        Matcher matcher = pattern.matcher(inputsString);
        while (matcher.find()) {
            Option emoItem = (Option) chatPanel.emoticonMap.get(matcher.group(1));
            if (emoItem == null)
                continue;

            Drawable drawable = chatPanel.activity.getResources().getDrawable(emoItem.getIndex());

            // Images are sized to 1.5 line heights in integer math, for example 30 px for a 20 px
            // line.
            drawable.setBounds(0, 0, chatPanel.chatInput.getLineHeight() * 3 / 2, chatPanel
                    .chatInput.getLineHeight() * 3 / 2);

            // Replace the text with the image
            ssb.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // setText replaces the field's content and spans, which is why every token is rescanned
        // rather than only the new one.
        chatPanel.chatInput.setText(ssb);

        // put cursor behind the added emoji.
        if (chatPanel.chatInput.isFocused()) {

            // newCursorPosition is an offset into the final string; the image spans do not change
            // its length.
            chatPanel.chatInput.setSelection(newCursorPosition);
        } else {
            chatPanel.chatInput.setSelection(ssb.length());
        }
    }
}
