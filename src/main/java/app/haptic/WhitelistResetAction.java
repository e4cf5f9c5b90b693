/*
 * Reset handler that sets one state to the string "whitelist", clears the whitelist state to an
 * empty set, and then starts a WhitelistLauncher coroutine with the repository on the given scope.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class WhitelistResetAction implements Function0 {
    public final CoroutineScope $scope;
    public final MutableState $editor;
    public final MutableState $whitelistState;
    public final WhitelistRepository $repository;

    /**
     * The constructor takes the two states before the scope, while the fields list the scope
     * first.
     */
    public WhitelistResetAction(MutableState mutableState, MutableState mutableState2, CoroutineScope scope, WhitelistRepository whitelistRepository) {
        this.$scope = scope;
        this.$editor = mutableState;
        this.$whitelistState = mutableState2;
        this.$repository = whitelistRepository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both state writes are made synchronously on the calling thread before launch is called,
        // so they are already in place whether or not the launched coroutine later succeeds.
        this.$editor.setValue("whitelist");
        this.$whitelistState.setValue(SetsKt.emptySet());
        // launch returns at once and the returned Job is not kept. With DEFAULT start, the
        // coroutine is scheduled on the scope's context.
        BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WhitelistLauncher(this.$repository, null));
        return Unit.INSTANCE;
    }
}
