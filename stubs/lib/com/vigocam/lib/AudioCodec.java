// Stand-in for the Vigocam network camera client library (AudioCodec): the app only holds a
// reference to it and encodes or decodes no audio.
package com.vigocam.lib;

public class AudioCodec {
}
