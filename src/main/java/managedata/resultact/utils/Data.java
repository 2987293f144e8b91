/*
 * Global state: where settings are fetched from, and the loaded Control.
 */
package managedata.resultact.utils;

import managedata.resultact.control.Control;

public class Data {
    public static String addr = "http://localhost:8080/settings.txt";
    public static Control control = new Control();
}
