/*
 * Declares no methods; implementing it adds only the type.
 */
package listeners;

public interface ClockCallbacks {
}
