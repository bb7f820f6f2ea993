// Held by TrapViewer; carries no state of its own.
public class StateHolder
{
}
