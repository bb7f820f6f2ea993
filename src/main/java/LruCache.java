import java.util.LinkedHashMap;
import java.util.Map;

// Map that keeps the most recently used entries, at most capacity of them.
public class LruCache extends LinkedHashMap {
  int capacity;

  public LruCache(int capacity) {
    super(capacity, 0.75f, true);
    this.capacity = capacity;
  }

  protected boolean removeEldestEntry(Map.Entry eldest) { return size() > capacity; }
}
