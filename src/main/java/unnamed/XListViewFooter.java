/*
 * Footer view for XListView. It inflates xlistview_footer full-width into itself and keeps handles
 * to its content area, progress bar and hint text. setState picks what is visible. setBottomMargin
 * and getBottomMargin move the content area's bottom margin, and hideContent and showContent
 * collapse it to zero height or restore wrap-content.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mmall.R;

public final class XListViewFooter extends LinearLayout
{

	private View contentView;
	private Context context;
	private View progressBar;
	private TextView hintView;

	public XListViewFooter(Context context)
	{
		super(context);
		this.context = context;
		LinearLayout linearlayout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(linearlayout);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
		linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
		contentView = linearlayout.findViewById(R.id.xlistview_footer_content);
		progressBar = linearlayout.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView)linearlayout.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public final void setState(int i)
	{
		// Everything is hidden first (INVISIBLE keeps its space), then one view is shown.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		// State 1 shows the ready hint and state 2 only the progress bar; any other value, such as
		// 0, shows the normal hint.
		if(i == 1)
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else
		if(i == 2)
			progressBar.setVisibility(View.VISIBLE);
		else
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public final void setBottomMargin(int i)
	{
		// Negative margins are ignored, so setBottomMargin(-5) keeps the current margin.
		if(i >= 0)
		{
			android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
			layoutparams.bottomMargin = i;
			// Setting the params again is what makes the view lay itself out anew; editing the
			// object alone does not.
			contentView.setLayoutParams(layoutparams);
		}
	}

	public final int getBottomMargin()
	{
		return ((android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams()).bottomMargin;
	}

	public final void hideContent()
	{
		android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
		// Height 0 hides the content while the footer itself stays in the list.
		layoutparams.height = 0;
		contentView.setLayoutParams(layoutparams);
	}

	public final void showContent()
	{
		android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
		layoutparams.height = -2;
		contentView.setLayoutParams(layoutparams);
	}
}
