// Stand-in for MongoDB in a local run, not part of the program: mongo-java-server with its memory
// backend on localhost:27017. What the program stores is gone when it stops.

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStub {
    public static void main(String[] args) {
        new MongoServer(new MemoryBackend()).bind("localhost", 27017);
        System.out.println("mongo-java-server listening on localhost:27017");
    }
}
