// Stand-in for the address decoder, not part of this project: open hands the text back.
package managedata.resultact.control;

public class Magic {
    private static final Magic instance = new Magic();

    public static Magic getInstance() {
        return instance;
    }

    public String open(String text, String key) {
        return text;
    }
}
