package b.b.a.n.r.n.g;

import org.json.JSONObject;

/**
 * Engine stand-in: the data of a model file as its loader read it: "meshes" (vertex attribute
 * aliases, vertices and index parts), "materials" (ids and the textures they name) and "nodes"
 * (ids, translation, rotation, scale and the mesh part and material of each node part).
 */
public class b_2 {
    public final JSONObject json;

    public b_2(JSONObject json) {
        this.json = json;
    }
}
