/*
 * Variant of the WebInterface.conf transformer that adds the user interface mode token and takes
 * its answers from the map given to its constructor.
 */
package com.pelvaro.wi.deployment.transformation;

import java.util.HashMap;
import java.util.Map;

public class WIWebInterfaceConfTransformer extends WebInterfaceConfTransformer {

    private final Map answerMap;

    private static final String KEY_USER_INTERFACE_MODE = "[USER_INTERFACE_MODE]";

    public WIWebInterfaceConfTransformer(Map map) {
        answerMap = map;
    }

    protected Map createReplacementMap() {
        Map replacementKeyMap = super.createReplacementMap();
        replacementKeyMap.put(KEY_USER_INTERFACE_MODE, "user.interface.mode");
        return replacementKeyMap;
    }

    protected Map createAnswerMap() {
        // Copied on each call, so the joined map gets its own snapshot of the answers.
        HashMap returnMap = new HashMap(answerMap);
        return returnMap;
    }
}
