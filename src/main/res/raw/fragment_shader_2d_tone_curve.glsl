precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform sampler2D toneCurveTexture;

void main() {
    vec4 color = texture2D(uTexture, vTextureCoord);
    float r = texture2D(toneCurveTexture, vec2(color.r, 0.0)).r;
    float g = texture2D(toneCurveTexture, vec2(color.g, 0.0)).g;
    float b = texture2D(toneCurveTexture, vec2(color.b, 0.0)).b;
    gl_FragColor = vec4(r, g, b, color.a);
}
