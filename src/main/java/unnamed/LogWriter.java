/*
 * Writer whose characters pile up in a StringBuilder until a newline, flush or close empties it.
 */
package unnamed;

import java.io.Writer;

// Collects written characters line by line; each completed line is discarded.
public final class LogWriter extends Writer {
     private final String tag;
       private StringBuilder buffer;

     public LogWriter(String tag) {
            buffer = new StringBuilder(128);
            this.tag = tag;
       }

       private void clearBuffer(){
            if(buffer.length()>0){
                 buffer.delete(0, buffer.length());
            }
       }

       @Override
       public void close(){
            clearBuffer();
       }

       @Override
       public void flush(){
            clearBuffer();
       }

       @Override
       public void write(char[] a, int start, int len){
           // Reads len chars from offset start with no range check of its own, so a bad range
           // throws from the array access.
           for(int i = 0; i<len; i++){
                char c = a[start+i];
                // The newline itself is never stored; it only drops what came before it.
                if(c == '\n'){
                    clearBuffer();
                }else{
                    buffer.append(c);
                }
            }
       }
}
