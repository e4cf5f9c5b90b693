package app.haptic;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for DirectDriveState.drive. Its fields hold drive's locals across suspensions, and
 * labelState records where to resume.
 */
public final class StateContinuation extends ContinuationImpl {
    public float[] floatArrayA;
    public float[] floatArrayB;
    public long timeA;
    public long timeB;
    public long timeC;
    public long timeD;
    public long timeE;
    public long timeF;
    public long timeG;
    public DirectDriveState synthesizer;
    public Object result;
    public int labelState;
    public final DirectDriveState owner;

    public StateContinuation(DirectDriveState owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Stored first so drive can read the resumed value when it re-enters with this same
        // object.
        this.result = result;
        // sign bit marks the call as a resumption
        this.labelState |= Integer.MIN_VALUE;
        return DirectDriveState.drive(owner, this);
    }
}
