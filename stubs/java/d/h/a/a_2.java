// Stand-in for the GSYRecordWave fork (not served): hears a recorder or player start, stop, fail or buffer.
package d.h.a;

public interface a_2 {
    void a(c_2 recorder);

    void b(c_2 recorder);

    void c(c_2 recorder);

    void d(c_2 recorder);
}
