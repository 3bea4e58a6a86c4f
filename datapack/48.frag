#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_textureDiffuse;
uniform float u_time;
uniform float u_power;
varying vec2 v_uv;

void main() {
    vec4 c = texture2D(u_textureDiffuse, v_uv + vec2(0.0, sin(u_time) * 0.05));
    gl_FragColor = vec4(pow(c.rgb, vec3(1.0 / u_power)), c.a);
}
