package r4;

public interface MemoryCallbacks {
}
