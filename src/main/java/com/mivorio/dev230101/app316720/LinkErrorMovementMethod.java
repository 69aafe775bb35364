/*
 * Shared LinkMovementMethod that catches ActivityNotFoundException when a tapped link has no
 * handler and shows a toast naming the link's URL instead. The instance and the format are static
 * and shared by every text view using it, so calling getInstance and then withErrorFormat sets the
 * message for all of them.
 */
package com.mivorio.dev230101.app316720;

import android.content.ActivityNotFoundException;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

final class LinkErrorMovementMethod extends LinkMovementMethod
{

	private static String errorFormat;
	private static LinkErrorMovementMethod instance;

	public static LinkErrorMovementMethod getInstance()
	{
		// The first call leaves the format as it is; later calls reset it to null, so a caller
		// that skips withErrorFormat gets no toast.
		if (instance == null)
		{
			instance = new LinkErrorMovementMethod();
		}
		else
		{
			errorFormat = null;
		}

		return instance;
	}

	public static LinkErrorMovementMethod withErrorFormat(String errorFormat)
	{
		LinkErrorMovementMethod.errorFormat = errorFormat;

		// Returns null if getInstance has never run.
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event)
	{
		// Stays true when no activity could handle the link
		boolean result = true;

		try
		{
			result = super.onTouchEvent(widget, text, event);
		}
		catch (ActivityNotFoundException e)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// The tap point is shifted into layout coordinates by removing padding and adding
				// scroll, then mapped to a line and character offset to find the link under it.
				int x = (int) event.getX();
				int y = (int) event.getY();

				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int charOffset = layout.getOffsetForHorizontal(line, x);

				URLSpan[] link = text.getSpans(charOffset, charOffset, URLSpan.class);

				if (link.length != 0)
				{
					String url = link[0].getURL();

					if (errorFormat != null && url != null)
					{
						String errorText = String.format(errorFormat, url);

						Toast.makeText(widget.getContext(), errorText, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}

		return result;
	}
}
