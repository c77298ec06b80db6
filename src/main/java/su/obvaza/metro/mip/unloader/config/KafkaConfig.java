package su.obvaza.metro.mip.unloader.config;

import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class KafkaConfig {

    @Value("${kafka.bootstrap.servers:localhost:9092}")
    private String bootstrapServers;

    @Value("${kafka.group.id:metro-mip-unloader}")
    private String groupId;

    /**
     * This literal value is fixed and cannot be overridden from properties.
     */
    @Value("1000")
    private int sleepOnErrorOrEmptyDirectoryBeforeRetry;

    public int getSleepOnErrorOrEmptyDirectoryBeforeRetry() {
        return sleepOnErrorOrEmptyDirectoryBeforeRetry;
    }

    /**
     * Auto-commit is off because the Kafka provider commits before each poll, and a poll gives at
     * most one record because the provider throws on more.
     */
    @Bean
    public KafkaConsumer<String, String> kafkaConsumer() {
        final Properties properties = new Properties();
        properties.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
        properties.put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
        properties.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
        properties.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
        properties.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, false);
        properties.put(ConsumerConfig.MAX_POLL_RECORDS_CONFIG, 1);

        final KafkaConsumer<String, String> kafkaConsumer = new KafkaConsumer<>(properties);
        kafkaConsumer.subscribe(List.of("sales"));
        return kafkaConsumer;
    }
}
