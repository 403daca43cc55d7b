// Stand-in for the GSYRecordWave fork (not served): hears a recorder or player start, stop, fail or buffer.
package d.h.a;

public interface a_2 {
    void onRadioPlayerPlaybackStarted(c_2 recorder);

    void onRadioPlayerStopped(c_2 recorder);

    void onRadioPlayerError(c_2 recorder);

    void onRadioPlayerBuffering(c_2 recorder);
}
