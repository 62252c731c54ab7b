/*
 * Pairs an integer status code with either an extra value or a name, and renders codes as
 * log-style text using a fixed label table.
 */
package com.brinetor.model;

public class StatusCode {
    private int code;
    private Object extra;
    private String name;

    public StatusCode( int code , Object extra ) {
        this.code = code;
        this.extra = extra;
    }

    /**
     * The -1 is autoboxed to an Integer and stored as the extra, so describe prints it as -1.
     */
    public static final StatusCode ofCode( int code ) {
        return new StatusCode( code , - 1 );
    }

    private static String[] statusNames = new String[ ] {
            "开始状态" ,
            "暂停状态" ,
            "停止状态" ,
            "速度变化状态" ,
            "坡度变化状态" ,
            "心率变化状态" ,
            "安全锁脱落状态" ,
            "安全锁已插上状态" ,
            "准备中状态" ,
            "已准备完成，可以启动了" ,
            "还没准备好" ,
    };

    public String describe( ) {
        // Codes 300 through 310 index the table at code minus 300, so 302 picks the third label,
        // and any other code gets the fallback label; the result is label, extra and code joined
        // by >>>>.
        return ( code < 300 || code >= ( 300 + statusNames.length ) ? "未知" : statusNames[ code - 300 ] ) + ">>>>" + extra + ">>>>" + code;
    }

    public String getName( ) {
        return name;
    }

    public Object getExtra( ) {
        return extra;
    }

    public int getCode( ) {
        return code;
    }

    public void setExtra( int extra ) {
        this.extra = extra;
    }

    /**
     * This constructor leaves extra null, which describe prints as null.
     */
    public StatusCode( int code , String name ) {
        this.code = code;
        this.name = name;
    }
}
