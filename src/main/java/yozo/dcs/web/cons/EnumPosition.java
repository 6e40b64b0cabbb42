/*
 * Maps nine numeric codes to position strings such as "top-right", numbered row by row across a
 * three-by-three grid from 1 at top-left to 9 at bottom-right; each constant also carries a
 * Chinese label.
 */
package yozo.dcs.web.cons;

public enum  EnumPosition {
    TOP_LEFT(1,"上左角","top-left"),
    TOP_CENTER(2,"上中角","top-center"),
    TOP_RIGHT(3,"上右角","top-right"),
    LEFT_CENTER(4,"中左角","left-center"),
    CENTER(5,"正中间","center"),
    RIGHT_CENTER(6,"中右角","right-center"),
    BOTTOM_LEFT(7,"下左角","bottom-left"),
    BOTTOM_CENTER(8,"下中角","bottom-center"),
    BOTTOM_RIGHT(9,"下右角","bottom-right");

    private Integer code;
    private String info;
    private String position;

    /**
     * Scans every constant for a matching code; any code without a match, null included, yields
     * "center", so getPosition(3) gives "top-right" and getPosition(0) gives "center".
     */
    public static String getPosition(Integer code){
        for (EnumPosition position: EnumPosition.values()) {
            if (code==position.getCode()) {
                return  position.getPosition();
            }
        }
        return EnumPosition.CENTER.getPosition();
    }
    EnumPosition(Integer code, String info,String position) {
        this.code = code;
        this.info = info;
        this.position =position;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Setters change the enum constant itself, so a new value is seen by every later caller,
     * getPosition included.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
