/*
 * Maps thirteen AWT colours to codes 1 to 13, a Chinese label and a lowercase colour name. Static
 * lookups go from a code to a Color or a name, and from a Color back to its code. Each lookup
 * falls back to GRAY, code 5, when nothing matches. The constants have public setters, so a set
 * call changes the single shared instance that every caller sees.
 */
package yozo.dcs.web.cons;

import java.awt.Color;

public enum EnumColor {

	BLACK(1, "黑色", Color.black,"black"), 
	BLUE(2, "蓝色", Color.blue, "blue"), 
	CYAN(3, "青色", Color.cyan, "cyan"), 
	DARKGRAY(4, "深灰", Color.darkGray, "darkGray"), 
	GRAY(5, "灰色", Color.gray, "gray"), 
	GREEN(6, "绿色", Color.green, "green"), 
	LIGHTGRAY(7, "浅灰", Color.lightGray, "lightGray"), 
	MAGENTA(8, "品红", Color.MAGENTA, "magenta"), 
	ORANGE(9, "橙色", Color.ORANGE, "orange"), 
	PINK(10, "粉红", Color.PINK, "pink"), 
	RED(11, "红色", Color.RED, "red"), 
	WHITE(12, "白色", Color.WHITE, "white"), 
	YELLOW(13, "黄色", Color.YELLOW, "yellow"); 

	private Integer code;

	private String info;

	private Color color;

	private String ofdColor;

	EnumColor(Integer code, String info, Color color, String ofdColor){
		this.code = code;
		this.info = info;
		this.color = color;
		this.ofdColor = ofdColor;
	}

	public static Color getColor(Integer code) {
		for (EnumColor c : EnumColor.values()) {
			// A null or unknown code, for example 14, matches nothing and falls through to gray.
			if (code == c.getCode()) {
				return c.getColor();
			}
		}
		return EnumColor.GRAY.getColor();
	}
	
	public static Integer getInt(Color c) {
		for (EnumColor c1 : EnumColor.values()) {
			// Colours are compared by value; an unknown colour or null gets gray's code 5.
			if (c1.getColor().equals(c)) {
				return c1.getCode();
			}
		}
		return EnumColor.GRAY.getCode();
	}
	
	/**
	 * Returns the lowercase name; for example, code 11 gives "red" and an unknown code gives
	 * "gray".
	 */
	public static String getOfdColor(Integer code) {
		for (EnumColor c : EnumColor.values()) {
			if (code == c.getCode()) {
				return c.getOfdColor();
			}
		}
		return EnumColor.GRAY.getOfdColor();
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getOfdColor() {
		return ofdColor;
	}

	public void setOfdColor(String ofdColor) {
		this.ofdColor = ofdColor;
	}

	/**
	 * Prints Color's toString for black, which lists its RGB components r=0, g=0, b=0.
	 */
	public static void main(String[] args) {
		System.out.println(BLACK.getColor().toString());
	}
	
}
