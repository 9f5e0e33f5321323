/*
 * Handles a tap in an emoji grid: it either inserts the tapped emoji's bracketed label at the
 * cursor or deletes backwards. It then rebuilds the whole text, drawing every known bracket token
 * as an image. The new text replaces the field's content, so all spans are recomputed on each tap.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.module.dto.Option;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmileItemClickListener implements AdapterView.OnItemClickListener {
    final ChatInputPanel owner;

    SmileItemClickListener(ChatInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pages hold 12 items each, so position 3 on the second page (item 1) gives index 1*12+3 =
        // 15.
        int currentIndex = owner.smilePager.getCurrentItem() * 12 + position;
        String currentText = owner.inputEdit.getEditableText().toString();
        int cursorPos = owner.inputEdit.getSelectionEnd();

        String newText;
        // Position 11, the last cell of a page, and the item at index smileMap.size()-1 act as the
        // delete key; every other cell inserts.
        if (position != 11 && currentIndex != owner.smileMap.size() - 1) {
            Option option = (Option) owner.smileList.get(currentIndex);
            String smileEmoji = option.getLabel();

            // When the field is not focused, the label goes at the end and cursorPos still moves,
            // but the selection is later set to the end anyway.
            if (cursorPos > 0) {
                if (owner.inputEdit.isFocused()) {
                    String before = currentText.substring(0, cursorPos);
                    String after = currentText.substring(cursorPos);
                    newText = new StringBuilder(before).append(smileEmoji).append(after).toString();
                } else {
                    newText = new StringBuilder(currentText).append(smileEmoji).toString();
                }
                cursorPos = cursorPos + smileEmoji.length();
            } else {
                // With the cursor at 0, the label is put in front of the text and the cursor goes
                // right after it.
                cursorPos = smileEmoji.length();
                newText = new StringBuilder(smileEmoji).append(currentText).toString();
            }
        } else {
            // 删除键：删除光标前的一个表情标记或一个字符
            if (cursorPos <= 0) return;
            String before = currentText.substring(0, cursorPos);
            String after = currentText.substring(cursorPos);

            // A trailing ']' with a '[' before it removes the whole token: "ab[x]" with the cursor
            // at 5 becomes "ab" with the cursor at 2.
            if (before.endsWith("]") && before.lastIndexOf("[") >= 0) {
                cursorPos = before.lastIndexOf("[");
                newText = new StringBuilder(before.substring(0, before.lastIndexOf("[")))
                        .append(after).toString();
            } else {
                // Otherwise one character is removed: "abc" with the cursor at 2 becomes "ac" with
                // the cursor at 1.
                newText = new StringBuilder(before.substring(0, cursorPos - 1)).append(after).toString();
                cursorPos = cursorPos - 1;
            }
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(newText);
        // The non-greedy match takes the shortest bracketed run, so "[a][b]" gives two tokens, not
        // one.
        Pattern pattern = Pattern.compile("(\\[.*?\\])");
        Matcher matcher = pattern.matcher(newText);
        while (matcher.find()) {
            Option drawableOpt = (Option) owner.smileMap.get(matcher.group(1));
            // Tokens that are not in smileMap stay as plain text.
            if (drawableOpt != null) {
                // getIndex is used here as the emoji's drawable resource id.
                Drawable drawable = owner.activity.getResources().getDrawable(drawableOpt.getIndex());
                // Images are 1.5 line heights square, so a 40 px line gives a 60 px image.
                drawable.setBounds(0, 0, owner.inputEdit.getLineHeight() * 3 / 2,
                        owner.inputEdit.getLineHeight() * 3 / 2);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        owner.inputEdit.setText(spannable);
        if (owner.inputEdit.isFocused()) {
            owner.inputEdit.setSelection(cursorPos);
        } else {
            owner.inputEdit.setSelection(spannable.length());
        }
    }
}
