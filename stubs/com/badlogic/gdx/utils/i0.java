package com.badlogic.gdx.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Engine stand-in: the engine's model-file reader, for models written as JSON. */
public class i0 {
    /** Parses the JSON object at the start of the stream; what follows it (padding) is ignored. */
    public JSONObject a(InputStream in) {
        try {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new h("Couldn't read the model file", e);
        }
    }
}
