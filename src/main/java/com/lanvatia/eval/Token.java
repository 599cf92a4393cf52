/*
 * Exposes one static token through getToken; nothing in this class reassigns it.
 */
package com.lanvatia.eval;

public class Token
{
    private static String token = "";

    public static String getToken()
    {
        return token;
    }
}
