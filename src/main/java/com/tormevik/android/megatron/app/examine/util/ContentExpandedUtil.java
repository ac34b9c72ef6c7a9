/*
 * Collapses long TextView content to a fixed number of lines behind an expand/collapse toggle, and
 * restores the chosen state when the same view is bound again. drawShowTextViewInfo measures the
 * text after layout, builds and caches a truncated version, and wires the toggle. applyExpandState
 * swaps between the full and truncated text and updates the arrow icon. State lives in view tags:
 * the full content and truncated text sit on the TextView, whether a toggle is needed sits on the
 * layout, and the expanded flag sits on the arrow.
 */
package com.tormevik.android.megatron.app.examine.util;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lalogin.util.OtherLoginSDKUtil;

/**
 * 描述：考核管理文字展开和收起工具类
 *
 */
public class ContentExpandedUtil {

	public static void drawShowTextViewInfo(final TextView textView, final LinearLayout showDetailLayout,
                                            final ImageView arrowView, final String content, final int maxLines){

		// 先将文字设置到TextView上面
		showTextAndAutoSplit(textView, content);

		if(!StringUtils.isEmpty(content)){
			// 当所绘制的内容已经改变的时候就进行重新绘制
			if(!StringUtils.isEmptyByString((String) textView.getTag(R.id.tag_performance_all_content)).equals(content)){

				// The work is posted so it runs after the TextView is laid out, when getLayout()
				// and the line counts are valid.
				textView.post(new Runnable() {
					@Override
					public void run() {
						// 将整个内容放在这个标签当中，用于对比内容
						textView.setTag(R.id.tag_performance_all_content,content);

						int ellipsisCount = textView.getLayout().getEllipsisCount(textView.getLineCount()-1);

						// A toggle is needed when the text exceeds maxLines or when its last
						// visible line is ellipsized.
						boolean showLayoutFlag = !(textView.getLineCount() <= maxLines && ellipsisCount == 0);

						// 默认展开收起的标志为不展开
						arrowView.setTag(R.id.tag_performance_unfold_state,false);

						// 需要展开收起的情况下
						if(showLayoutFlag){
							showDetailLayout.setVisibility(View.VISIBLE);
							showDetailLayout.setTag(R.id.tag_performance_have_unfold,true);
							// 将最后一行的字符串做最后一行添加展开的标志
							String[] lines = StringUtils.isEmptyByString(textView.getText().toString()).split("\n");
							StringBuilder textString = new StringBuilder("");

							for(int i= 0;i < maxLines; i++){
								if(i == maxLines - 1){
									TextPaint paint = textView.getPaint();
									int paddingLeft = textView.getPaddingLeft();
									int paddingRight = textView.getPaddingRight();
									showDetailLayout.measure(0,0);
									// 为展开标志预留的宽度
									final int layoutMeasuredWidth = (int) (paint.getTextSize() * 3) + showDetailLayout.getMeasuredWidth() / 2;
									int availableWidth = textView.getWidth() - paddingLeft - paddingRight - layoutMeasuredWidth;
									int lastLineIndex = maxLines - 1;
									CharSequence subStringText = lines[lastLineIndex];
									subStringText  = TextUtils.ellipsize(subStringText, textView.getPaint(), availableWidth, TextUtils.TruncateAt.END);
									textString.append(subStringText);
								}else {
									textString.append(lines[i]);
									textString.append("\n");
								}
							}
							textView.setTag(R.id.tag_performance_shrink_content,textString.toString());
							applyExpandState(textView, showDetailLayout, arrowView, false, content);
						}else {
							showDetailLayout.setVisibility(View.GONE);
							showDetailLayout.setTag(R.id.tag_performance_have_unfold,false);
							textView.setTag(content);
						}
					}
				});

				showDetailLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 切换展开收起状态
						final boolean setExpand = !((Boolean) arrowView.getTag(R.id.tag_performance_unfold_state));
						arrowView.setTag(R.id.tag_performance_unfold_state,setExpand);
						applyExpandState(textView,showDetailLayout,arrowView,setExpand,content);
					}
				});
			}else {
				// When the content is unchanged, the text shows expanded if the user had expanded
				// it or if no toggle is needed. Otherwise the cached truncated text is shown.
				boolean setExpand = (Boolean) arrowView.getTag(R.id.tag_performance_unfold_state)
						|| !((Boolean) showDetailLayout.getTag(R.id.tag_performance_have_unfold));
				applyExpandState(textView,showDetailLayout,arrowView,setExpand,content);
			}

		}
	}

	/**
	 * 应用展开或收起状态，并同步更新内容和箭头图标
	 */
	private static void applyExpandState(TextView textView, LinearLayout showDetailLayout, ImageView arrowView,
                                         boolean setExpand, String content) {
		if (setExpand) {
			boolean isUnfold = (Boolean) showDetailLayout.getTag(R.id.tag_performance_have_unfold);
			if (isUnfold) {
				int layoutWidth = showDetailLayout.getWidth();
				String pianText = "";
				// Spaces are appended until their width reaches the toggle's width, so the
				// expanded text's last line keeps space for the toggle.
				while (textView.getPaint().measureText(pianText) < layoutWidth) {
					pianText += " ";
				}
				showTextAndAutoSplit(textView, StringUtils.isEmptyByString(content) + pianText);
			} else {
				showTextAndAutoSplit(textView, content);
			}
			arrowView.setImageResource(R.drawable.icon_arrow_blue_top);
		} else {
			// This restores the truncated text that was cached when the toggle was set up.
			showTextAndAutoSplit(textView, (String) textView.getTag(R.id.tag_performance_shrink_content));
			arrowView.setImageResource(R.drawable.icon_arrow_blue_bottom);
		}
	}


	public static void showTextAndAutoSplit(final TextView textView,final String text) {
		textView.setText(text);
		ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself so it fires only once per call. Once the view has
				// its size, it replaces the text with the result of autoSplitText.
				textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				textView.setText(OtherLoginSDKUtil.autoSplitText(textView));
			}
		});
	}
}
