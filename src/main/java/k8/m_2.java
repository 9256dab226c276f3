package k8;

import java.util.concurrent.Executor;

/** A k8 call whose callbacks run on the executor a. */
public class m_2 implements e {
    public final Executor a;

    public m_2(Executor a) {
        this.a = a;
    }
}
