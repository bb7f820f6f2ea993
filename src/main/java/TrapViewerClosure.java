// Shutdown hook of the trap viewer: saves the trap history on every way out.
public class TrapViewerClosure extends Thread
{
  private final TrapViewer trapViewer;

  public TrapViewerClosure(TrapViewer trapViewer)
  {
    this.trapViewer = trapViewer;
  }

  public void run()
  {
    trapViewer.shutdown();
  }
}
