package p;

// logging.Logger2 的别名。
public class Logger2 extends logging.Logger2 {
}
