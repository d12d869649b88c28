package unnamed;

import java.io.Closeable;

/**
 * Extends Closeable: every instance, including each one returned by resolve, must be closed by
 * whoever obtained it.
 */
public interface ChildFile extends Closeable {
    int getPosition();

    int readByte(int position);

    int read(byte[] buffer, int offset, int length);

    long getLength();

    /**
     * Возвращает вложенный файл.
     * @param path относительный путь к файлу, к примеру "ab/cd".
     */
    ChildFile resolve(String path);

    void seek(long length);

    void write(byte[] containing);

    void writeAt(byte[] buffer, int offset);

    /**
     * Возвращает размер файла.
     */
    long getSize();

    /**
     * Пишет байты в файл начиная с текущей позиции курсора.
     * @param buffer массив байтов, из которых будут прочитаны данные
     */
    void writeRange(byte[] buffer, int offset, int len);

    /**Возвращает путь
     * */
    String getPath();
}
