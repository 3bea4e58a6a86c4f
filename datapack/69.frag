#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_textureDiffuse;
uniform sampler2D u_textureNormal;
varying vec2 v_uv;

void main() {
    vec3 n = texture2D(u_textureNormal, v_uv).rgb * 2.0 - 1.0;
    vec4 c = texture2D(u_textureDiffuse, v_uv);
    gl_FragColor = vec4(c.rgb * (0.6 + 0.4 * n.z), c.a);
}
