package com.garsavex.sweetdew.chatmodule.extention;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CustomAttachParserTest {

    /** A recipe card made in the app (ChatMsgHandler.createRepMessage) must not come back as a case record. */
    @Test
    public void aRecipeIsWrittenAsARecipeAndReadBackAsOne() {
        String json = new RecipeAttachment().toJson(false);
        assertTrue(json, json.contains("\"type\":6"));
        assertTrue(new CustomAttachParser().parse(json) instanceof RecipeAttachment);
    }
}
