/*
 * Declares no members, so it has only Java's implicit public no-argument constructor.
 */
package app.haptic;

public final class UnusedStub {
}
