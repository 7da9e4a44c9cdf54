/*
 * Single-method contract whose execute does work and returns an untyped result.
 */
package task;

public interface Task {
	Object execute();
}
