/*
 * Callback contract that PlayEngine forwards to: audio setup and data, decoded frames, video size,
 * buffering percent, playback and preview state changes, and a lookup of a channel id's stream
 * URLs.
 */
package com.synerex.tv.engine;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface IPlayEngine {
	
	void initAudioFromEngine(int frequency, int channel, int bitPerSample);
	
	void updateAudioWithData(byte[] data);
		
	void setVideoTimer(int millisecond);
	
	void updateScreenWithData(ByteBuffer b);
	
	void updateInterfaceForEngine(PlayEngine engine);
	
	void updateVideoSizeFromEngine(int width, int height);
	
	void updateBufferStatus(int percent, PlayEngine engine);
	
	void updateInterfaceForPreviewEngine(PlayEngine engine);
	
	ArrayList<String> getListUrlOfChannel(long id);
	
	void updateStatusChannelForPreviewEngine(int state,long idChannel,Object data, int w, int h);

}
