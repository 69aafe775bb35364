package com.mivorio.dev230101.app316720;

import java.net.URLConnection;

final class CharsetResolver
{

	/**
	 * The first "charset=" parameter of Content-Type is used, e.g. "text/html; charset=UTF-8"
	 * gives "UTF-8". Content-Encoding names a compression such as gzip, never a character set.
	 */
	static String getCharset(URLConnection urlConnection, String fallbackCharset)
	{
		String charset = fallbackCharset;

		if (urlConnection != null)
		{
			// The content encoding is a compression scheme, not a character set
			charset = null;

			if (charset == null)
			{
				// Try to get a character set from the content type
				String contentType = urlConnection.getContentType();

				if (contentType != null)
				{
					String[] values = contentType.split(";");

					for (String value : values)
					{
						value = value.trim();

						// Lower-casing only the test keeps the value's original case.
						if (value.toLowerCase()
								.startsWith("charset="))
						{
							charset = value.substring("charset=".length());
							break;
						}
					}
				}

				// A missing or empty charset falls back to fallbackCharset.
				if (charset == null || "".equals(charset))
				{
					charset = fallbackCharset;
				}
			}
		}

		return charset;
	}
}
