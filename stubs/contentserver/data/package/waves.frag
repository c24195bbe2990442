precision mediump float;
uniform vec2 resolution;
uniform float time;
void main(){vec2 p=gl_FragCoord.xy/resolution;gl_FragColor=vec4(p,0.5+0.5*sin(time),1.0);}
