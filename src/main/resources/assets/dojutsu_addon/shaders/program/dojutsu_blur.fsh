#version 120

uniform sampler2D DiffuseSampler;

uniform float Progress;
uniform float Radius;

varying vec2 texCoord;
varying vec2 oneTexel;

// Box blur whose reach grows with Progress: 0 leaves the image sharp, 2 (an eye worn down to half) or
// more blurs over the full Radius in texels.
void main() {
    float reach = Radius * clamp(Progress * 0.5, 0.0, 1.0);
    vec4 sum = vec4(0.0);
    float weight = 0.0;
    for (float dx = -2.0; dx <= 2.0; dx += 1.0) {
        for (float dy = -2.0; dy <= 2.0; dy += 1.0) {
            sum += texture2D(DiffuseSampler, texCoord + vec2(dx, dy) * oneTexel * reach * 0.5);
            weight += 1.0;
        }
    }
    gl_FragColor = vec4((sum / weight).rgb, 1.0);
}
