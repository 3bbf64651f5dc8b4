// Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter), which can't be had here: the
// app's own speech player, as the navigation engine would drive it.
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {

	int getTTSState();

	int playTTSText(String speech, int bPreempt);

	void phoneCalling();

	void phoneHangUp();

	void initTTSPlayer();

	void releaseTTSPlayer();

	void stopTTS();

	void resumeTTS();

	void pauseTTS();
}
