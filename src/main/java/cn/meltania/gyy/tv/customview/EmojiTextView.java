package cn.meltania.gyy.tv.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.meltania.gyy.tv.module.dto.Option;
import cn.meltania.gyy.tv.util.EmojiLoader;

import java.util.Map;

/**
 * 文本中的表情标签（如 [微笑]）显示为表情图片
 */
public class EmojiTextView extends TextView {

	/**
	 * The map is built once, on first use, and shared by every instance.
	 */
	private static Map emojiMap;

	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiText(String text) {
		// Null becomes empty text instead of failing.
		setEmojiText(new SpannableStringBuilder(text == null ? "" : text));
	}

	public void setEmojiText(SpannableStringBuilder text) {
		if (emojiMap == null) {
			emojiMap = EmojiLoader.buildEmojiMap(EmojiLoader.loadEmojiLines(getContext()), getContext());
		}
		String plain = text.toString();
		// Emoji images are drawn 1.3 times the text size, so 20px text gives 26px squares.
		int size = (int) (getTextSize() * 1.3f);
		for (Object key : emojiMap.keySet()) {
			Option emoji = (Option) emojiMap.get(key);
			String label = emoji.getLabel();
			// The panel's delete entry is skipped so that text which happens to match its label is
			// never replaced by an image.
			if ("[delete]".equals(label)) {
				continue;
			}
			// The search resumes after each match, so "[a][a]" gets two spans and matches never
			// overlap.
			for (int start = plain.indexOf(label); start >= 0; start = plain.indexOf(label, start + label.length())) {
				// A new Drawable is fetched for each match, since each span gets its own bounds.
				Drawable d = getResources().getDrawable(emoji.getIndex());
				d.setBounds(0, 0, size, size);
				text.setSpan(new ImageSpan(d), start, start + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		setText(text);
	}
}
