package cipher;

// crypto.StringDecryptor 的别名（隐藏字符串不还原，decrypt 返回 ""）。
public class StringDecryptor extends crypto.StringDecryptor {
}
