/*
 * Wraps three RMS record stores that are opened, or created, on construction: a first-run marker
 * store, a level store and a score store. readDbValue and readLevel parse each record as decimal
 * text and return the last number parsed. Both keep that number in one shared field, so an empty
 * store returns whatever that field last held, which is 0 at first. readScore reads one int from
 * the record with the given id.
 */
package bratenor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {
    private int scoreVal;
    // shared by readDbValue and readLevel
    private int recordValue;
    private RecordStore levelStore = null;
    public RecordStore scoreStore = null;
    private RecordStore dbStore = null;
    
    /**
     * Each store opens in its own try, so one failure doesn't stop the others. A store that fails
     * stays null, and the methods that use it swallow the resulting exception.
     */
    public ScoreStore()
    {
         try
         {
            dbStore = RecordStore.openRecordStore("BrateNorDb", true);
         }
         catch (Exception e)
         {
         }
         try
         {
            levelStore = RecordStore.openRecordStore("LEVEL", true);
         }
         catch (Exception e)
         {
         }
         try
         {
            scoreStore = RecordStore.openRecordStore("Score", true);
         }
         catch (Exception e)
         {
         }
    }
    public final synchronized void appendDb(String s)
    {
        byte[] record = s.getBytes();
        try
        {
            dbStore.addRecord(record, 0, record.length);
        }
        catch (Exception e)
        {
        }
    }
    
    public final int readDbValue()
    { 
          
         try
         {
              // The buffer starts at 5 bytes and is replaced by a larger one whenever a record
              // doesn't fit.
              byte [] recData = new byte[5];
              int  len;
              
              // Ids are walked from 1 up to the record count. If an id doesn't exist or its text
              // isn't a number, the loop ends and the last value parsed is returned.
              for (int i = 1; i <= dbStore.getNumRecords(); i++)
              {
                  if(dbStore.getRecordSize(i) > recData.length)
                    recData = new byte[dbStore.getRecordSize(i)];

                  len = dbStore.getRecord(i, recData, 0);
                  String data = new String(recData,0,len);

                  recordValue = Integer.parseInt(data);

              }
          
         }
         catch (Exception e)
         {
         }
         return recordValue;
    }
    
    public final synchronized void appendLevel(String s)
    {
        byte[] level = s.getBytes();
        try
        {
            levelStore.addRecord(level, 0, level.length);
        }
        catch (Exception e)
        {
        }
    }
    public final int readLevel()
    { 
          
         try
         {
              byte [] levelRecord = new byte[5];
              int  len;
              
              for (int i = 1; i <= levelStore.getNumRecords(); i++)
              {
                  if(levelStore.getRecordSize(i) > levelRecord.length)
                    levelRecord = new byte[levelStore.getRecordSize(i)];

                  len = levelStore.getRecord(i, levelRecord, 0);
                  String data = new String(levelRecord,0,len);

                  // This writes the same field that readDbValue uses. An empty level store
                  // therefore returns the value left by an earlier readDbValue call.
                  recordValue = Integer.parseInt(data);

              }
          
         }
         catch (Exception e)
         {
         }
         return recordValue;
    }
    
    /**
     * Returns the first four bytes of the record as a big-endian int. A missing id, a null store
     * or a short record gives 0.
     */
    public final int readScore(int recordId)
    {
        
        try
        {
            // Create a data buffer since the RecordStore works with bytes
            byte[] buffer = new byte[50];
 
 // Create the stream reader
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            // The input stream reads the buffer array directly, so readInt sees the bytes that
            // getRecord copies in afterwards.
            DataInputStream in = new DataInputStream(bais);

// Read from the RMS record store and load the data into the buffer
            scoreStore.getRecord(recordId, buffer, 0);  //this method takes id as paramter
            scoreVal = in.readInt();
// Close the data stream, we don't need it anymore
            bais.reset();
            bais.close();
            in.close();


         }
        catch (Exception e)
        {
            scoreVal = 0;
       }
        return scoreVal;
    }
       
    
}
