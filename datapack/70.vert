attribute vec3 a_position;
attribute vec2 a_texCoord0;
uniform mat4 u_projTrans;
uniform mat4 u_worldTrans;
uniform float u_time;
varying vec2 v_uv;

void main() {
    vec3 p = a_position;
    p.x += sin(u_time + a_position.y) * 0.05 * a_position.y;
    v_uv = a_texCoord0;
    gl_Position = u_projTrans * u_worldTrans * vec4(p, 1.0);
}
