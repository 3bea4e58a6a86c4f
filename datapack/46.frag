#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_textureDiffuse;
uniform float u_time;
varying vec2 v_uv;

void main() {
    gl_FragColor = texture2D(u_textureDiffuse, v_uv) * (0.5 + 0.5 * sin(u_time));
}
