/*
 * A TaskObject for the Overdue list that adds no fields of its own.
 */
package tz.go.cres;

public class TaskOverdueObject extends TaskObject {
}
