package q4;

public interface ViewCallbacks {
}
