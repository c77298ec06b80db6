package su.obvaza.metro.mip.unloader.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.junit.jupiter.api.Test;

import su.obvaza.metro.mip.unloader.config.KafkaConfig;

class DataProviderServiceKafkaImplTest {
    @SuppressWarnings("unchecked")
    private final KafkaConsumer<String, String> kafkaConsumer = mock(KafkaConsumer.class);
    private final DataProviderServiceKafkaImpl dataProviderService = new DataProviderServiceKafkaImpl(kafkaConsumer, new KafkaConfig());

    private static ConsumerRecords<String, String> sales(final String... values) {
        var partition = new TopicPartition("sales", 0);
        List<ConsumerRecord<String, String>> records = new ArrayList<>();
        for (var value : values) {
            records.add(new ConsumerRecord<>("sales", 0, records.size(), null, value));
        }
        return new ConsumerRecords<>(Map.of(partition, records));
    }

    @Test
    void returnsJsonSaleAfterCommittingAndSkipsEmptyPolls() {
        when(kafkaConsumer.poll(any(Duration.class))).thenReturn(sales(), sales("{\"jsonSale\": \"\"}"), sales("{\"other\": 1}"),
                sales("{\"jsonSale\": \"AIF text\"}"));

        assertEquals("AIF text", dataProviderService.getNext());

        var order = inOrder(kafkaConsumer);
        for (int i = 0; i < 4; i++) {
            order.verify(kafkaConsumer).commitSync();
            order.verify(kafkaConsumer).poll(any(Duration.class));
        }
    }

    @Test
    void moreThanOneSalesRecordInAPollThrows() {
        when(kafkaConsumer.poll(any(Duration.class))).thenReturn(sales("{\"jsonSale\": \"a\"}", "{\"jsonSale\": \"b\"}"));

        assertThrows(IllegalStateException.class, dataProviderService::getNext);
    }
}
