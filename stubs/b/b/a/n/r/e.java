/*
 * Builds meshes, materials and a flat node list straight from the model data's JSON, joining each
 * mesh's index parts into one index array whose ranges node parts then look up by meshpartid.
 */
package b.b.a.n.r;

import b.b.a.n.VertexAttribute;
import b.b.a.n.q;
import b.b.a.n.r.n.NodePart;
import b.b.a.n.r.n.g.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Engine stand-in: a model built from model data: its meshes, materials (by id) and nodes b_3. */
public class e {
    public final com.badlogic.gdx.utils.c_2<b.b.a.n.r.n.c_2> b_3 = new com.badlogic.gdx.utils.c_2<>();
    private final List<b.b.a.n.r.b_2> materials = new ArrayList<>();
    private final List<b.b.a.n.d> meshes = new ArrayList<>();

    public e(b_2 data, TextureProvider textures) {
        try {
            build(data, textures);
        } catch (JSONException ex) {
            throw new com.badlogic.gdx.utils.h("Couldn't build the model", ex);
        }
    }

    private void build(b_2 data, TextureProvider textures) throws JSONException {
        Map<String, NodePart> meshParts = new HashMap<>();
        JSONArray meshData = data.json.getJSONArray("meshes");
        for (int m = 0; m < meshData.length(); m++) {
            JSONObject mesh = meshData.getJSONObject(m);
            JSONArray aliases = mesh.getJSONArray("attributes");
            VertexAttribute[] attributes = new VertexAttribute[aliases.length()];
            for (int a = 0; a < attributes.length; a++)
                attributes[a] = new VertexAttribute(aliases.getString(a));
            JSONArray vertexData = mesh.getJSONArray("vertices");
            float[] vertices = new float[vertexData.length()];
            for (int v = 0; v < vertices.length; v++)
                vertices[v] = (float) vertexData.getDouble(v);
            JSONArray parts = mesh.getJSONArray("parts");
            List<Short> indices = new ArrayList<>();
            for (int p = 0; p < parts.length(); p++) {
                JSONArray partIndices = parts.getJSONObject(p).getJSONArray("indices");
                for (int k = 0; k < partIndices.length(); k++)
                    indices.add((short) partIndices.getInt(k));
            }
            short[] allIndices = new short[indices.size()];
            for (int k = 0; k < allIndices.length; k++)
                allIndices[k] = indices.get(k);
            b.b.a.n.d built = new b.b.a.n.d(new q(attributes), vertices, allIndices);
            meshes.add(built);
            int offset = 0;
            for (int p = 0; p < parts.length(); p++) {
                JSONObject part = parts.getJSONObject(p);
                int count = part.getJSONArray("indices").length();
                meshParts.put(part.getString("id"), new NodePart(built, offset, count, part.getInt("type"), null));
                offset += count;
            }
        }

        JSONArray materialData = data.json.getJSONArray("materials");
        for (int m = 0; m < materialData.length(); m++) {
            JSONObject material = materialData.getJSONObject(m);
            b.b.a.n.r.b_2 built = new b.b.a.n.r.b_2(material.getString("id"));
            JSONArray named = material.optJSONArray("textures");
            for (int t = 0; named != null && t < named.length(); t++) {
                // The provider is asked with no file name, and any type but NORMAL becomes
                // diffuse, whereas libGDX loads each texture by its file name and keeps types such
                // as specular apart.
                b.b.a.n.k texture = textures.getMaterial();
                if (texture != null)
                    built.a(new b.b.a.n.r.k.g(named.getJSONObject(t).getString("type").equals("NORMAL")
                            ? b.b.a.n.r.k.g.m : b.b.a.n.r.k.g.j, texture));
            }
            materials.add(built);
        }

        JSONArray nodeData = data.json.getJSONArray("nodes");
        // Nodes are read as one flat list, unlike libGDX, which also builds each node's children.
        for (int n = 0; n < nodeData.length(); n++) {
            JSONObject node = nodeData.getJSONObject(n);
            b.b.a.n.r.n.c_2 built = new b.b.a.n.r.n.c_2(node.getString("id"));
            float[] translation = floats(node.optJSONArray("translation"), 0, 0, 0);
            float[] rotation = floats(node.optJSONArray("rotation"), 0, 0, 0, 1);
            float[] scale = floats(node.optJSONArray("scale"), 1, 1, 1);
            built.e.b(translation[0], translation[1], translation[2]);
            built.f.a = rotation[0];
            built.f.b_3 = rotation[1];
            built.f.c = rotation[2];
            built.f.d = rotation[3];
            built.g.b(scale[0], scale[1], scale[2]);
            JSONArray parts = node.getJSONArray("parts");
            for (int p = 0; p < parts.length(); p++) {
                JSONObject part = parts.getJSONObject(p);
                NodePart meshPart = meshParts.get(part.getString("meshpartid"));
                built.parts.add(new NodePart(meshPart.mesh, meshPart.offset, meshPart.count,
                        meshPart.primitive, a(part.getString("materialid"))));
            }
            built.calculateTransform();
            b_3.add(built);
        }
    }

    private static float[] floats(JSONArray array, float... defaults) throws JSONException {
        if (array == null)
            return defaults;
        float[] values = new float[array.length()];
        for (int k = 0; k < values.length; k++)
            values[k] = (float) array.getDouble(k);
        return values;
    }

    /** The material with that id, or null. */
    public b.b.a.n.r.b_2 a(String id) {
        for (b.b.a.n.r.b_2 material : materials)
            if (material.id.equals(id))
                return material;
        return null;
    }

    /** Disposes the meshes. */
    public void a() {
        for (b.b.a.n.d mesh : meshes)
            mesh.a();
    }
}
