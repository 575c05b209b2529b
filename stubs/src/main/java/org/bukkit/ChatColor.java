// Stand-in for Bukkit's org.bukkit.ChatColor: no part of the plug-in.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), GREEN('a'), DARK_GRAY('8'), RED('c');

	public static final char COLOR_CHAR = '\u00a7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Turns altColorChar followed by a colour or format code character into the section sign and that character. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
			}
		}
		return new String(chars);
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
