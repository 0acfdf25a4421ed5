/*
 * Describes a popup page: its id, title, content and a list of buttons, each with text, a kb link
 * and an h5 link. parseJson fills it from one JSON object.
 */
package garleto.flow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PopupPage {

    public int pageId;
    public String title;
    public String content;
    public ArrayList<PopupButton> buttons;

    public ArrayList<PopupButton> getButtons() {
        return buttons;
    }

    /**
     * Null json leaves every field at its default, so buttons stays null. Otherwise buttons is
     * replaced with a new list, which is empty when "button" is absent.
     */
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        pageId = json.optInt("pageId");
        title = json.optString("title");
        content = json.optString("content");
        final JSONArray buttonArray = json.optJSONArray("button");
        buttons = new ArrayList<>();
        if (buttonArray != null) {
            for (int i = 0, len = buttonArray.length(); i < len; i++) {
                // An element that is not an object still adds a PopupButton with null fields, so
                // the button count always matches the array length. For example, ["x",
                // {"content":"OK"}] gives two buttons, the first one empty.
                final JSONObject buttonJson = buttonArray.optJSONObject(i);
                final PopupButton button = new PopupButton();
                if (buttonJson != null) {
                    button.content = buttonJson.optString("content");
                    buttonJson.optInt("category");
                    buttonJson.optString("categoryName");
                    button.kbLink = buttonJson.optString("kbLink");
                    button.h5Link = buttonJson.optString("h5Link");
                }
                buttons.add(button);
            }
        }
    }

    public static final class PopupButton {
        public String content;
        public String kbLink;
        public String h5Link;

        public String getContent() {
            return content;
        }

        public String getH5Link() {
            return h5Link;
        }

        public String getKbLink() {
            return kbLink;
        }
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
