package cn.meltania.gyy.tv.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框：表情以图片显示（由输入面板插入带图片的文本）
 */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	/**
	 * This is the constructor used when inflating from layout XML.
	 */
	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
