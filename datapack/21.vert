attribute vec3 a_position;
attribute vec2 a_texCoord0;
uniform mat4 u_projTrans;
uniform mat4 u_worldTrans;
uniform float u_time;
varying vec2 v_uv;

void main() {
    v_uv = a_texCoord0 + vec2(u_time, 0.0);
    gl_Position = u_projTrans * u_worldTrans * vec4(a_position, 1.0);
}
