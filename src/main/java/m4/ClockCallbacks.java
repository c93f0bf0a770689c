package m4;

public interface ClockCallbacks {
}
