/*
 * Base class for a unit of work that covers an int range from start to end and runs itself against
 * a visitor.
 */
package app.task;

public abstract class Step {

    public final int start;
    public final int end;

    public Step(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public abstract void execute(e3.Visitor visitor);

}
